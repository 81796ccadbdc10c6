#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// Every cell of 1/50 of the frame takes the colour of its centre.
void main() {
    vec2 cell = vec2(0.02, 0.02);
    vec2 coord = (floor(vTextureCoord / cell) + 0.5) * cell;
    gl_FragColor = texture2D(uTextureSampler, coord);
}
