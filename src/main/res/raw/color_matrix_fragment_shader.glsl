#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// colorMatrixArray is a 4x5 row-major colour matrix with offsets in 0..1; intensity mixes it in.
uniform float colorMatrixArray[20];
uniform float intensity;

void main() {
    vec4 color = texture2D(uTextureSampler, vTextureCoord);
    vec4 result;
    result.r = dot(color, vec4(colorMatrixArray[0], colorMatrixArray[1], colorMatrixArray[2], colorMatrixArray[3])) + colorMatrixArray[4];
    result.g = dot(color, vec4(colorMatrixArray[5], colorMatrixArray[6], colorMatrixArray[7], colorMatrixArray[8])) + colorMatrixArray[9];
    result.b = dot(color, vec4(colorMatrixArray[10], colorMatrixArray[11], colorMatrixArray[12], colorMatrixArray[13])) + colorMatrixArray[14];
    result.a = dot(color, vec4(colorMatrixArray[15], colorMatrixArray[16], colorMatrixArray[17], colorMatrixArray[18])) + colorMatrixArray[19];
    gl_FragColor = mix(color, clamp(result, 0.0, 1.0), intensity);
}
