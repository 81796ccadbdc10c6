#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

void main() {
    vec4 color = texture2D(uTextureSampler, vTextureCoord);
    gl_FragColor = vec4(1.0 - color.rgb, color.a);
}
