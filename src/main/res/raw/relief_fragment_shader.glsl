#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// The difference from the upper-left neighbour on a middle grey.
void main() {
    vec4 color = texture2D(uTextureSampler, vTextureCoord);
    vec4 neighbour = texture2D(uTextureSampler, vTextureCoord - vec2(0.003, 0.003));
    float gray = dot(color.rgb - neighbour.rgb, vec3(0.299, 0.587, 0.114)) + 0.5;
    gl_FragColor = vec4(vec3(gray), color.a);
}
